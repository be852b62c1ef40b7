package com.velnevio.customframing.api;

import l.u;

public class ApiClient {
    private static u retrofit = null;

    /**
     * Built once on first call; later calls return the cached instance.
     */
    public static u getClient() {
        if (retrofit == null) {
            u.b_2 builder = new u.b_2();
            builder.a("https://www.shop.example/cfqaapi/v4/");
            builder.a(l.z.a.a.a());
            retrofit = builder.a();
        }
        return retrofit;
    }
}
