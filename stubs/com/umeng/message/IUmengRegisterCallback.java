// Stand-in for the Umeng push SDK (served, but it needs native code and its servers): result of push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
