// Stand-in for the Ocean Engine attribution SDK (not served here; obfuscated name kept as the code writes it): OAID listener.
package com.bytedance.applog;

public interface g {
    void a(a_2 oaidInfo);

    class a_2 {
        public String a;
    }
}
