/*
 * Stand-in for the cloud console's API (weda-api.cloud.tencent.com), a server that commands other
 * machines and isn't rebuilt here: DescribeEnvs answers with one environment, the one asked for,
 * with a database, a storage bucket and a function region; any other call is a command, which it
 * records by printing "COMMAND <path> <body> cookie=<cookie>" and answers with an empty result.
 *
 * Usage: ConsoleServer <address> <port> <keystore.p12>
 */
package standin;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ConsoleServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = FolderServer.create(args[0], Integer.parseInt(args[1]), args[2]);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = "{\"result\":{}}";
            if (String.valueOf(exchange.getRequestURI().getQuery()).equals("i=tcb/DescribeEnvs")) {
                String envId = JsonParser.parseString(body).getAsJsonObject()
                        .getAsJsonObject("actionParam").get("EnvId").getAsString();
                answer = "{\"result\":{\"EnvList\":[{\"EnvId\":\"" + envId + "\","
                        + "\"Databases\":[{\"InstanceId\":\"tnt-" + envId + "\",\"Region\":\"ap-shanghai\"}],"
                        + "\"Storages\":[{\"Bucket\":\"bucket-" + envId + "\",\"Region\":\"ap-guangzhou\"}],"
                        + "\"Functions\":[{\"Region\":\"ap-beijing\"}]}]}}";
            } else {
                System.out.println("COMMAND " + exchange.getRequestURI() + " " + body
                        + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
                System.out.flush();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }
}
