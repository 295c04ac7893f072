/*
 * Part of the camera SDK stand-in (MNSDK): the face library of an attendance camera (type 14), as
 * its message tunnel answers it. One group ("1"); persons with a name and the face pictures
 * uploaded for them (SendPicData, image ids "personID_n"); the camera's punches. Every answer's
 * params carry code 0 when done, else 1:
 *   faceLib.getGroups                      -> {code, groupID}
 *   faceLib.getGroupPersons {groupID}      -> {code, person:[{personID, groupID, name, images:[{imageID}]}]}
 *   faceLib.getPerson {personID}           -> {code, person:[that one]}
 *   faceLib.addPerson {groupID, name}      -> {code, person:{personID}}
 *   faceLib.modifyPerson {personID, name}  -> {code}
 *   faceLib.delPerson {personID}           -> {code} (its pictures go too)
 *   faceLib.delFace {imageID}              -> {code}
 *   faceLib.searchPunchRecord {startTime, endTime}
 *                                          -> {code, records:[{name, startTime, endTime, imgUrl}]}:
 *      per person and day with punches in the window, the first and (if later) the last punch.
 * Not the vendor's code.
 */
package MNSDK.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

class FaceLib {

    static final String GROUP = "1";

    static JsonObject answer(Camera cam, String method, JsonObject p) {
        JsonObject out = new JsonObject();
        boolean ok = true;
        synchronized (cam) {
            switch (method) {
                case "faceLib.getGroups":
                    out.addProperty("groupID", GROUP);
                    break;
                case "faceLib.getGroupPersons":
                    ok = GROUP.equals(str(p, "groupID"));
                    out.add("person", persons(cam, null));
                    break;
                case "faceLib.getPerson":
                    ok = cam.persons.containsKey(str(p, "personID"));
                    out.add("person", persons(cam, str(p, "personID")));
                    break;
                case "faceLib.addPerson": {
                    String name = str(p, "name");
                    ok = GROUP.equals(str(p, "groupID")) && name != null && !name.isEmpty();
                    if (ok) {
                        JsonObject person = new JsonObject();
                        person.addProperty("personID", cam.addPerson(name));
                        out.add("person", person);
                    }
                    break;
                }
                case "faceLib.modifyPerson":
                    ok = cam.persons.containsKey(str(p, "personID")) && str(p, "name") != null;
                    if (ok) {
                        cam.persons.put(str(p, "personID"), str(p, "name"));
                    }
                    break;
                case "faceLib.delPerson": {
                    String id = str(p, "personID");
                    ok = cam.persons.remove(id) != null;
                    cam.faces.keySet().removeIf(k -> k.startsWith(id + "_"));
                    break;
                }
                case "faceLib.delFace":
                    ok = cam.faces.remove(str(p, "imageID")) != null;
                    break;
                case "faceLib.searchPunchRecord":
                    out.add("records", punches(cam, str(p, "startTime"), str(p, "endTime")));
                    break;
                default:
                    ok = false;
            }
        }
        out.addProperty("code", ok ? 0 : 1);
        return out;
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : null;
    }

    private static JsonArray persons(Camera cam, String only) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : cam.persons.entrySet()) {
            if (only != null && !only.equals(e.getKey())) {
                continue;
            }
            JsonObject person = new JsonObject();
            person.addProperty("personID", e.getKey());
            person.addProperty("groupID", GROUP);
            person.addProperty("name", e.getValue());
            JsonArray images = new JsonArray();
            for (String imageId : new TreeMap<>(cam.faces).keySet()) {
                if (imageId.startsWith(e.getKey() + "_")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imageID", imageId);
                    images.add(image);
                }
            }
            person.add("images", images);
            list.add(person);
        }
        return list;
    }

    /** Per person and day: the first punch and, when there is a later one, the last. */
    private static JsonArray punches(Camera cam, String start, String end) {
        Map<String, String[]> days = new TreeMap<>();
        for (String[] punch : cam.punches) {
            String time = punch[1];
            if (time.compareTo(start) < 0 || time.compareTo(end) > 0 || !cam.persons.containsKey(punch[0])) {
                continue;
            }
            String key = punch[0] + " " + time.substring(0, 10);
            String[] span = days.get(key);
            if (span == null) {
                days.put(key, new String[]{time, time});
            } else {
                span[0] = time.compareTo(span[0]) < 0 ? time : span[0];
                span[1] = time.compareTo(span[1]) > 0 ? time : span[1];
            }
        }
        JsonArray records = new JsonArray();
        for (Map.Entry<String, String[]> e : days.entrySet()) {
            String personId = e.getKey().substring(0, e.getKey().indexOf(' '));
            JsonObject r = new JsonObject();
            r.addProperty("name", cam.persons.get(personId));
            r.addProperty("startTime", e.getValue()[0]);
            r.addProperty("endTime", e.getValue()[1].equals(e.getValue()[0]) ? "" : e.getValue()[1]);
            r.addProperty("imgUrl", "");
            records.add(r);
        }
        return records;
    }
}
