package com.dorvaria.footapp.model;

import java.io.Serializable;

/**
 * One satellite frequency of a channel; encryption 0 means free to air.
 */
public class Frequency implements Serializable {

    private String position;
    /**
     * frequency and symbol_rate are boxed, so missing values stay null. encryption is primitive,
     * so a missing value reads 0, which means free to air.
     */
    private Long frequency;
    private Long symbol_rate;
    private long encryption;

    public String getPosition() {
        return position;
    }

    public Long getFrequency() {
        return frequency;
    }

    public Long getSymbol_rate() {
        return symbol_rate;
    }

    public long getEncryption() {
        return encryption;
    }
}
