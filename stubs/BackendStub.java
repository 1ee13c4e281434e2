/*
 * Answers the app's requests from a local HttpServer. handle parses the raw query into a map and
 * answer picks the reply by path; every reply is sent with status 200, and the result is carried
 * in the code field. Notices, games and ads need no user. Every other path looks up userId in the
 * users map, which reset refills with four sample users, and the reward paths change that user's
 * coins in place.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台替身: 真正的服务器不在本项目中。这是在本机上运行的小型替代服务器 (JDK 自带的 HttpServer),
 * 内存中保存每个用户的状态, 每个回答都由状态算出。单独启动: java stubs/BackendStub.java
 */
public class BackendStub {
    static class User {
        int coin, cash, read, cards, boxes, packets;

        User(int coin, int cash, int read, int cards, int boxes) {
            this.coin = coin;
            this.cash = cash;
            this.read = read;
            this.cards = cards;
            this.boxes = boxes;
        }
    }

    static final String NOTICES = "[\"用户1002刚刚兑换了1.20元\",\"每天看满9篇可开启3个宝箱\",\"刮刮卡每天都有\"]";
    static final String GAMES = "[{\"name\":\"消消乐\",\"award\":\"最高奖励500金币\",\"url\":\"http://localhost:8090/play?game=1\"},"
            + "{\"name\":\"跑酷\",\"award\":\"最高奖励300金币\",\"url\":\"http://localhost:8090/play?game=2\"}]";
    static final String[][] ADS = {{"reward", "激励视频"}, {"reward", "试玩广告"}, {"banner", "横幅广告"}};

    final Map<String, User> users = new HashMap<>();

    public static void main(String[] args) throws IOException {
        new BackendStub().start(8090);
        System.out.println("后台替身已启动: http://localhost:8090/");
    }

    public void start(int port) throws IOException {
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * 示例用户: 金币, 现金(分), 今日阅读数(=进度), 刮刮卡, 已开宝箱数
     */
    public synchronized void reset() {
        users.clear();
        users.put("1001", new User(0, 0, 0, 0, 0));
        users.put("1002", new User(500, 120, 4, 2, 0));
        users.put("1003", new User(300, 0, 7, 1, 1));
        users.put("1004", new User(800, 350, 9, 3, 2));
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body = answer(exchange.getRequestURI().getPath().substring(1), query).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public synchronized String answer(String path, Map<String, String> query) {
        if (path.equals("notices")) return ok(NOTICES);
        if (path.equals("games")) return ok(GAMES);
        if (path.equals("ads")) {
            StringBuilder list = new StringBuilder();
            for (String[] ad : ADS) {
                if (ad[0].equals(query.get("type"))) list.append(list.length() == 0 ? "" : ",").append("{\"title\":\"").append(ad[1]).append("\"}");
            }
            return ok("[" + list + "]");
        }
        User u = users.get(query.get("userId"));
        if (u == null) return fail("请先登录");
        int stage = Math.min(u.read / 3, 3);
        switch (path) {
            case "userInfo":
                return ok("{\"userId\":\"" + query.get("userId") + "\"}");
            case "coin":
                return ok("{\"coin\":\"" + u.coin + "\",\"cash\":\"" + yuan(u.cash) + "\"}");
            case "taskCount":
                return ok("{\"readCount\":" + u.read + ",\"target\":10}");
            case "scratchCount":
                return ok("{\"count\":" + u.cards + "}");
            case "dailyStatus":
                return ok("{\"progress\":" + u.read + ",\"first\":\"" + (u.boxes < stage ? "0" : "1")
                        + "\",\"boxIndex\":" + u.boxes + ",\"redPacketIndex\":" + u.packets + "}");
            case "openBox":
                int box = Integer.parseInt(query.getOrDefault("box", "0"));
                if (box != u.boxes + 1 || u.read < 3 * box) return fail("宝箱" + box + "还不能开启");
                u.boxes++;
                return pay(u, 100 * box);
            case "redPacket":
                if (u.packets >= 3) return fail("今日红包已经拆完");
                u.packets++;
                return pay(u, 50);
            case "scratch":
                if (u.cards < 1) return fail("今日刮刮卡已经刮完");
                u.cards--;
                return pay(u, 30);
            case "tapBox":
                return pay(u, 40);
            case "onlineReward":
                return pay(u, 20);
            case "exchange":
                if (u.coin == 0) return fail("没有可兑换的金币");
                String msg = "兑换成功: " + yuan(u.coin) + "元";
                u.cash += u.coin;
                u.coin = 0;
                return "{\"code\":\"200\",\"msg\":\"" + msg + "\"}";
            default:
                return fail("未知请求");
        }
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    static String pay(User u, int coin) {
        u.coin += coin;
        return "{\"code\":\"200\",\"msg\":\"恭喜获得" + coin + "金币\"}";
    }

    static String ok(String data) {
        return "{\"code\":\"200\",\"msg\":\"成功\",\"data\":" + data + "}";
    }

    static String fail(String msg) {
        return "{\"code\":\"400\",\"msg\":\"" + msg + "\"}";
    }
}
