// Stand-in for the app's backend (the real server can't be had here): the sample course content.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the sample content folder (stubs/server/content, or the system property
 * "stubserver.content"): the product each sold package gives, course and chapter JSON, and the
 * chapter folders it zips on request.
 */
public class Content {

    private final File root;
    /** Versions published after the folder's (tests only): course code -> how many. */
    private final java.util.Map<String, Integer> published = new java.util.concurrent.ConcurrentHashMap<>();

    public Content() {
        this(new File(System.getProperty("stubserver.content", "stubs/server/content")));
    }

    public Content(File root) {
        this.root = root;
        if (!new File(root, "products.json").isFile()) {
            throw new IllegalStateException("No sample content at " + root.getAbsolutePath()
                    + " (set -Dstubserver.content=<dir>)");
        }
    }

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The product a sold package code gives: product fields and categories of course codes, from
     * products-<code>.json when the folder has one, else products.json.
     */
    public JSONObject product(String packageCode) throws Exception {
        File own = new File(root, "products-" + safe(packageCode) + ".json");
        return new JSONObject(read(own.isFile() ? own : new File(root, "products.json")));
    }

    /** True when the course is part of the package's product. */
    public boolean productHasCourse(String packageCode, String courseCode) throws Exception {
        JSONArray cats = product(packageCode).getJSONArray("courses");
        for (int i = 0; i < cats.length(); i++) {
            JSONArray codes = cats.getJSONObject(i).getJSONArray("courses");
            for (int j = 0; j < codes.length(); j++) {
                if (codes.getString(j).equals(courseCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The course JSON ({"course": {...}}), with each zipsize set to the size of the zip this
     * server builds; null for an unknown course.
     */
    public JSONObject course(String courseCode) throws Exception {
        File f = new File(new File(root, safe(courseCode)), "course.json");
        if (courseCode == null || !f.isFile()) {
            return null;
        }
        JSONObject json = new JSONObject(read(f));
        JSONObject c = json.getJSONObject("course");
        c.put("version", c.getInt("version") + published.getOrDefault(courseCode, 0));
        JSONArray comps = json.getJSONObject("course").getJSONObject("catlog").getJSONArray("catComponent");
        for (int i = 0; i < comps.length(); i++) {
            JSONObject comp = comps.getJSONObject(i);
            if (comp.has("zipurl")) {
                comp.put("zipsize", zipFor(comp.getString("zipurl")).length);
            }
            JSONArray scns = comp.optJSONArray("scenario");
            for (int j = 0; scns != null && j < scns.length(); j++) {
                JSONObject scn = scns.getJSONObject(j);
                scn.put("zipsize", String.valueOf(zipFor(scn.getString("zipurl")).length));
            }
        }
        return json;
    }

    /** Tests only: publishes a new version of the course (same content, version one higher). */
    public void publishUpdate(String courseCode) {
        published.merge(courseCode, 1, Integer::sum);
    }

    /** The chapter JSON for a scenario edgeId of the course, or null. */
    public String chapter(String courseCode, String scnEdgeId) throws Exception {
        File f = new File(new File(new File(root, safe(courseCode)), "chapters"), safe(scnEdgeId) + ".json");
        return f.isFile() ? read(f) : null;
    }

    /**
     * The questions of an assessment component of the course (its "data" folder's assessment.json,
     * the file the app's assessment screen reads), or null when the folder has none.
     */
    public JSONArray assessmentQuestions(String courseCode, JSONObject comp) throws Exception {
        String data = comp.optString("data");
        File f = new File(new File(new File(new File(root, safe(courseCode)), "course"),
                safe(data.substring(data.lastIndexOf('/') + 1))), "assessment.json");
        return f.isFile() ? new JSONObject(read(f)).getJSONArray("questions") : null;
    }

    /** The assignments set to classes (assignments.json): each names its class, course and assessment. */
    public JSONArray assignments() throws Exception {
        return new JSONObject(read(new File(root, "assignments.json"))).getJSONArray("assignments");
    }

    /** The demographics dropdown data of the profile screen. */
    public byte[] demographics() throws Exception {
        return Files.readAllBytes(new File(root, "demographics_data.json").toPath());
    }

    /**
     * Builds the zip for a path under course_data, "<COURSE_CODE>/<dir>.zip": the folder
     * <COURSE_CODE>/course/<dir> with entries "<dir>/...", as the app extracts it into its
     * PracticeApp/<COURSE_CODE>/course folder. Null when there is no such folder.
     */
    public byte[] zipFor(String relPath) throws Exception {
        String[] parts = relPath.split("/");
        if (parts.length != 2 || !parts[1].endsWith(".zip")) {
            return null;
        }
        String dirName = safe(parts[1].substring(0, parts[1].length() - 4));
        File dir = new File(new File(new File(root, safe(parts[0])), "course"), dirName);
        if (!dir.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addDir(zip, dir, dirName + "/");
        }
        return bytes.toByteArray();
    }

    private void addDir(ZipOutputStream zip, File dir, String prefix) throws Exception {
        zip.putNextEntry(new ZipEntry(prefix));
        zip.closeEntry();
        File[] files = dir.listFiles();
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addDir(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** A course picture, "<COURSE_CODE>/<name>.png" under the content folder; null when absent. */
    public byte[] picture(String relPath) throws Exception {
        String[] parts = relPath.split("/");
        File f = parts.length != 2 ? null : new File(new File(root, safe(parts[0])), safe(parts[1]));
        return f == null || !f.isFile() ? null : Files.readAllBytes(f.toPath());
    }

    /** A file in a folder of the content folder ("live", "lti"), or null when absent. */
    public byte[] file(String dir, String name) throws Exception {
        File f = new File(new File(root, safe(dir)), safe(name));
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** Keeps a request value from leaving the content folder. */
    private static String safe(String name) {
        if (name == null || name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\")) {
            return "_invalid_";
        }
        return name;
    }
}
