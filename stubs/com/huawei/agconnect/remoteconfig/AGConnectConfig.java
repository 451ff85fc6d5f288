/* Stand-in for Huawei AppGallery Connect Remote Config (com.huawei.agconnect:agconnect-remoteconfig):
 * AGConnectConfig; without Huawei services every fetch fails (onFailure posted on the main looper). */
package com.huawei.agconnect.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

/**
 * Unlike the real service, nothing is fetched: success listeners are ignored and each failure
 * listener receives an exception on the main looper.
 */
public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public Task<ConfigValues> fetch() {
        return new Task<ConfigValues>() {
            @Override
            public Task<ConfigValues> addOnSuccessListener(OnSuccessListener<ConfigValues> listener) {
                return this;
            }

            @Override
            public Task<ConfigValues> addOnFailureListener(OnFailureListener listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(new Exception("HMS is not available")));
                return this;
            }
        };
    }

    public void apply(ConfigValues values) {
    }
}
