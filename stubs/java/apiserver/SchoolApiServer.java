/*
 * Stand-in for the school's HTTP API, which can't be had here: a small server on loopback that
 * answers every endpoint of ApiService the app calls, computed from a JSON data file, and keeps the
 * answers the app uploads in memory.
 *
 * Usage: SchoolApiServer [port] [data file]   (defaults: 8089, stubs/data/school.json)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolApiServer {
    private final JsonObject data;

    private SchoolApiServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataFile = args.length > 1 ? args[1] : "stubs/data/school.json";
        HttpServer server = start(port, dataFile);
        System.out.println("School API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on loopback; port 0 takes a free one. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new FileReader(dataFile)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        SchoolApiServer api = new SchoolApiServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/siswa/", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/siswa/".length());
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(new String(body, StandardCharsets.ISO_8859_1)) : new HashMap<>();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        synchronized (data) {
            if (method.equals("POST") && path.equals("login")) {
                reply = login(form.get("nisn"), form.get("password"));
            } else if (method.equals("POST") && path.equals("jadwal")) {
                reply = schedule(intOf(form.get("kelas")));
            } else if (method.equals("POST") && path.equals("pekerjaan-rumah")) {
                reply = exercisesOfClass("pekerjaan_rumah", intOf(form.get("kelas")));
            } else if (method.equals("GET") && path.equals("pekerjaan-rumah")) {
                reply = allExercises("pekerjaan_rumah");
            } else if (method.equals("POST") && path.equals("ujian")) {
                reply = exercisesOfClass("ujian", intOf(form.get("kelas")));
            } else if (method.equals("POST") && path.equals("jawaban-pekerjaan-rumah")) {
                reply = answer("pekerjaan_rumah", intOf(query.get("pekerjaan_rumah")), intOf(query.get("siswa")), contentType, body);
            } else if (method.equals("POST") && path.equals("jawaban-ujian")) {
                reply = answer("ujian", intOf(query.get("ujian")), intOf(query.get("siswa")), contentType, body);
            } else if (method.equals("GET") && path.matches("\\d+/mata-pelajaran")) {
                reply = dataReply(subjectsOfClass(intOf(path.split("/")[0])));
            } else if (method.equals("POST") && path.equals("leaderboard")) {
                reply = leaderboard(intOf(form.get("kelas_id")), intOf(form.get("mata_pelajaran_id")));
            } else if (method.equals("POST") && path.equals("getstream")) {
                reply = recordings(intOf(form.get("kelas")));
            } else {
                reply = null;
            }
        }
        if (reply == null) {
            send(exchange, 404, message("error", "Not found"));
        } else if (reply.has("status")) {
            send(exchange, reply.remove("status").getAsInt(), reply);
        } else {
            send(exchange, 200, reply);
        }
    }

    private JsonObject login(String nisn, String password) {
        for (JsonObject student : objects("siswa")) {
            if (student.get("nisn").getAsString().equals(nisn) && student.get("password").getAsString().equals(password)) {
                JsonObject profile = student.deepCopy();
                profile.remove("password");
                JsonObject reply = message("success", "Selamat datang, " + student.get("name").getAsString());
                reply.add("data", profile);
                return reply;
            }
        }
        JsonObject reply = message("error", "NISN atau password salah");
        reply.addProperty("status", 401);
        return reply;
    }

    private JsonObject schedule(int classId) {
        JsonArray subjects = new JsonArray();
        for (JsonElement subject : subjectsOfClass(classId)) {
            int subjectId = subject.getAsJsonObject().get("id").getAsInt();
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : objects("jadwal")) {
                if (lesson.get("mata_pelajaran_id").getAsInt() == subjectId) {
                    JsonObject entry = new JsonObject();
                    for (String key : new String[]{"id", "hari_id", "dari_jam", "sampai_jam"}) {
                        entry.add(key, lesson.get(key));
                    }
                    entry.add("guru", find("guru", lesson.get("guru_id").getAsInt()));
                    lessons.add(entry);
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("name", subject.getAsJsonObject().get("name"));
            entry.add("jadwal", lessons);
            subjects.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("mata_pelajaran", subjects);
        return reply;
    }

    /** The class's items of kind grouped per subject, as the lists read them. */
    private JsonObject exercisesOfClass(String kind, int classId) {
        JsonArray groups = new JsonArray();
        for (JsonElement subject : subjectsOfClass(classId)) {
            JsonArray group = new JsonArray();
            for (JsonObject item : objects(kind)) {
                if (item.get("mata_pelajaran_id").getAsInt() == subject.getAsJsonObject().get("id").getAsInt()) {
                    group.add(exercise(item));
                }
            }
            if (group.size() > 0) {
                groups.add(group);
            }
        }
        return dataReply(groups);
    }

    private JsonObject allExercises(String kind) {
        JsonArray items = new JsonArray();
        for (JsonObject item : objects(kind)) {
            items.add(exercise(item));
        }
        return dataReply(items);
    }

    private JsonObject exercise(JsonObject item) {
        JsonObject entry = new JsonObject();
        entry.add("id", item.get("id"));
        JsonObject file = new JsonObject();
        file.add("url", item.get("soal"));
        entry.add("file", file);
        entry.add("mata_pelajaran", find("mata_pelajaran", item.get("mata_pelajaran_id").getAsInt()));
        entry.add("nilai_kkm", item.get("nilai_kkm"));
        entry.add("durasi", item.get("durasi"));
        entry.add("jawaban_siswa", item.get("jawaban_siswa"));
        return entry;
    }

    /** Records the student's answer, with the number of files received and no correction yet. */
    private JsonObject answer(String kind, int itemId, int studentId, String contentType, byte[] body) {
        JsonObject item = find(kind, itemId);
        if (item == null || find("siswa", studentId) == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("siswa_id", studentId);
        answer.addProperty("jumlah_file", countFileParts(contentType, body));
        answer.add("koreksi_jawaban_siswa", new JsonArray());
        item.getAsJsonArray("jawaban_siswa").add(answer);
        return message("success", "Jawaban berhasil dikirim");
    }

    /** Students of the class with corrected scores in the subject, highest total first. */
    private JsonObject leaderboard(int classId, int subjectId) {
        Map<Integer, Integer> totals = new HashMap<>();
        for (String kind : new String[]{"pekerjaan_rumah", "ujian"}) {
            for (JsonObject item : objects(kind)) {
                if (item.get("mata_pelajaran_id").getAsInt() != subjectId) {
                    continue;
                }
                for (JsonElement answer : item.getAsJsonArray("jawaban_siswa")) {
                    JsonArray corrections = answer.getAsJsonObject().getAsJsonArray("koreksi_jawaban_siswa");
                    if (corrections.size() > 0) {
                        totals.merge(answer.getAsJsonObject().get("siswa_id").getAsInt(),
                                corrections.get(0).getAsJsonObject().get("nilai").getAsInt(), Integer::sum);
                    }
                }
            }
        }
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject student : objects("siswa")) {
            Integer total = totals.get(student.get("id").getAsInt());
            if (student.get("kelas_id").getAsInt() == classId && total != null) {
                JsonObject entry = new JsonObject();
                entry.add("name", student.get("name"));
                entry.addProperty("nilai", total);
                ranking.add(entry);
            }
        }
        ranking.sort((a, b) -> b.get("nilai").getAsInt() - a.get("nilai").getAsInt());
        return dataReply(new Gson().toJsonTree(ranking));
    }

    /** Recordings of the class's lessons; hari_id as text, as HistoryResponse reads it. */
    private JsonObject recordings(int classId) {
        JsonArray items = new JsonArray();
        for (JsonObject recording : objects("rekaman")) {
            JsonObject lesson = find("jadwal", recording.get("jadwal_id").getAsInt());
            JsonObject subject = find("mata_pelajaran", lesson.get("mata_pelajaran_id").getAsInt());
            if (subject.get("kelas_id").getAsInt() == classId) {
                JsonObject entry = recording.deepCopy();
                entry.addProperty("hari_id", lesson.get("hari_id").getAsString());
                items.add(entry);
            }
        }
        return dataReply(items);
    }

    private JsonArray subjectsOfClass(int classId) {
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : objects("mata_pelajaran")) {
            if (subject.get("kelas_id").getAsInt() == classId) {
                subjects.add(subject);
            }
        }
        return subjects;
    }

    private List<JsonObject> objects(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject find(String table, int id) {
        for (JsonObject row : objects(table)) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    private static int countFileParts(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return 0;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        int count = 0;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0 && part.substring(0, headerEnd).contains("name=\"file[]\"")) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject message(String key, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, text);
        return reply;
    }

    /** The reply {"data": value} that list endpoints give. */
    private static JsonObject dataReply(JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add("data", value);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
