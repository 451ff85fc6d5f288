/* Stand-in for Huawei AppGallery Connect Remote Config (com.huawei.agconnect:agconnect-remoteconfig):
 * ConfigValues (never produced here). */
package com.huawei.agconnect.remoteconfig;

public interface ConfigValues {
}
