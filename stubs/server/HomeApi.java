/* Part of the stand-in backend (see StubServer): app start and home (cities, install count, banners, service phone). */
package server;

import java.util.Map;

final class HomeApi {
    private HomeApi() {
    }

    static void register(final StubServer s) {
        s.route("GET_CITY", r -> StubServer.ok(null, s.table("cities")));
        s.route("DOWNLOAD_COUNT", r -> {
            Map<String, Object> count = s.find("counters", "name", "download");
            count.put("value", ((Number) count.get("value")).intValue() + 1);
            return StubServer.ok();
        });
        s.route("SERVICE_PHONE", r -> StubServer.ok(StubServer.row("aboutTel", s.setting("aboutTel")), null));
        s.route("LUNBO_HOME", r -> StubServer.ok(null, s.table("banners")));
    }
}
