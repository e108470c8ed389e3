// Stand-in for the MSA OAID SDK (not served here): the device identifiers and whether they are supported.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
