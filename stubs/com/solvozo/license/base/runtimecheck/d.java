/*
 * Stand-in for the licence runtime check, which can't be had. It always refuses: every check method
 * throws {@link f}.
 */
package com.solvozo.license.base.runtimecheck;

public class d {

    private static final String REFUSED = "licence check refused: no licence can be verified";

    private d() {
    }

    public static d a(String name, IRuntimeCheckHelper helper) {
        return new d();
    }

    public void b(String version) throws f {
        throw new f(REFUSED);
    }

    public void c(String productName) throws f {
        throw new f(REFUSED);
    }

    public void d(String name) throws f {
        throw new f(REFUSED);
    }

    public void a(String name, int count) throws f {
        throw new f(REFUSED);
    }

    public void e(String name) throws f {
        throw new f(REFUSED);
    }

    public void f(String name) throws f {
        throw new f(REFUSED);
    }
}
