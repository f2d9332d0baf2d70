package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.NoticeApi.contains;
import static standin.NoticeApi.findTeacher;
import static standin.Records.blank;
import static standin.Records.find;
import static standin.Records.ids;
import static standin.Records.str;
import static standin.StandInServer.error;
import static standin.StandInServer.ok;
import static standin.StandInServer.signedIn;

/**
 * Stand-in endpoints of the OA address book (notes/api.md §2.11): contact groups of the school's
 * teachers, nested by parent_id ("0" at the top), created, renamed, sorted and deleted; members
 * added and removed; the teachers in no group, the members of groups and a teacher search; and
 * the paged teacher list of the pickers. Groups are the seed's "contact_groups"
 * ({group_id, group_name, parent_id, group_order, tea_ids}), which LetterApi reads as well.
 */
class ContactApi implements StandInServer.Api {

    private static final String TOP = "0";

    @Override
    public void register(StandInServer server) {
        // The groups under group_id, or the top-level ones when it is missing or empty.
        server.route("api/oa/contacts/list", signedIn(request -> {
            String parentId = blank(request.get("group_id")) ? TOP : request.get("group_id");
            if (!TOP.equals(parentId) && findGroup(server, parentId) == null) {
                return error(400, "分组不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject group : children(server, parentId)) {
                list.add(groupRow(server, group));
            }
            return ok(list);
        }));
        server.route("api/oa/contacts/member/ungroup", signedIn(request -> {
            Set<String> grouped = new LinkedHashSet<>();
            for (JsonElement element : server.list("contact_groups")) {
                for (JsonElement teaId : element.getAsJsonObject().getAsJsonArray("tea_ids")) {
                    grouped.add(teaId.getAsString());
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("teachers")) {
                if (!grouped.contains(str(element.getAsJsonObject(), "tea_id"))) {
                    list.add(personRow(server, element.getAsJsonObject()));
                }
            }
            return ok(list);
        }));
        // The group's own members (not those of its sub-groups), as a bare array.
        server.route("api/oa/contacts/member/list", signedIn(request -> {
            JsonObject group = findGroup(server, request.get("group_id"));
            if (group == null) {
                return error(400, "分组不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement teaId : group.getAsJsonArray("tea_ids")) {
                JsonObject teacher = findTeacher(server, teaId.getAsString());
                if (teacher != null) {
                    list.add(personRow(server, teacher));
                }
            }
            return ok(list);
        }));
        // Every teacher of the comma-listed groups and their sub-groups, each once.
        server.route("api/oa/contacts/member/tealist", signedIn(request -> {
            Set<String> teaIds = new LinkedHashSet<>();
            for (String groupId : ids(request.get("group_id"))) {
                if (findGroup(server, groupId) == null) {
                    return error(400, "分组不存在");
                }
                teaIds.addAll(allMembers(server, groupId));
            }
            JsonArray list = new JsonArray();
            for (String teaId : teaIds) {
                JsonObject teacher = findTeacher(server, teaId);
                if (teacher != null) {
                    list.add(personRow(server, teacher));
                }
            }
            return ok(list);
        }));
        // Search by name, phone or number; the contact search sends keyword, the approver picker
        // tea_name.
        server.route("api/oa/contacts/member/scltea/list", signedIn(request -> {
            String keyword = request.has("keyword") ? request.get("keyword") : request.get("tea_name");
            JsonArray list = new JsonArray();
            if (blank(keyword)) {
                return ok(list);
            }
            for (JsonElement element : server.list("teachers")) {
                JsonObject teacher = element.getAsJsonObject();
                if (str(teacher, "tea_name").contains(keyword) || str(teacher, "tea_phone").contains(keyword)
                        || str(teacher, "tea_no").contains(keyword)) {
                    list.add(personRow(server, teacher));
                }
            }
            return ok(list);
        }));
        server.route("api/pajx/teacher/paginate", signedIn(request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("teachers")) {
                list.add(personRow(server, element.getAsJsonObject()));
            }
            return ok(StandInServer.page(list, request.getInt("page_num", 1), 20));
        }));
        // A new group at the top, or under parent_id; it goes last in its level.
        server.route("api/oa/contacts/save", signedIn(request -> {
            String name = request.get("group_name");
            if (blank(name)) {
                return error(400, "请输入分组名称");
            }
            String parentId = blank(request.get("parent_id")) ? TOP : request.get("parent_id");
            if (!TOP.equals(parentId) && findGroup(server, parentId) == null) {
                return error(400, "上级分组不存在");
            }
            int order = 1;
            for (JsonObject sibling : children(server, parentId)) {
                order = Math.max(order, sibling.get("group_order").getAsInt() + 1);
            }
            JsonObject group = new JsonObject();
            group.addProperty("group_id", server.newId());
            group.addProperty("group_name", name.trim());
            group.addProperty("parent_id", parentId);
            group.addProperty("group_order", order);
            group.add("tea_ids", new JsonArray());
            server.list("contact_groups").add(group);
            return ok("添加成功", null);
        }));
        server.route("api/oa/contacts/update", signedIn(request -> {
            JsonObject group = findGroup(server, request.get("group_id"));
            if (group == null) {
                return error(400, "分组不存在");
            }
            if (blank(request.get("group_name"))) {
                return error(400, "请输入分组名称");
            }
            group.addProperty("group_name", request.get("group_name").trim());
            return ok("修改成功", null);
        }));
        // Removes the group with its sub-groups; their members become ungrouped unless they are in
        // another group.
        server.route("api/oa/contacts/delete", signedIn(request -> {
            String groupId = request.get("group_id");
            if (findGroup(server, groupId) == null) {
                return error(400, "分组不存在");
            }
            Set<String> removed = new LinkedHashSet<>();
            collect(server, groupId, removed);
            JsonArray groups = server.list("contact_groups");
            for (int i = groups.size() - 1; i >= 0; i--) {
                if (removed.contains(str(groups.get(i).getAsJsonObject(), "group_id"))) {
                    groups.remove(i);
                }
            }
            return ok("删除成功", null);
        }));
        // group_id lists the groups in their new order and group_order the order values they held
        // when loaded; each group takes the value at its own place.
        server.route("api/oa/contacts/sort", signedIn(request -> {
            List<String> groupIds = ids(request.get("group_id"));
            List<String> orders = ids(request.get("group_order"));
            if (groupIds.isEmpty() || groupIds.size() != orders.size()) {
                return error(400, "排序参数错误");
            }
            List<JsonObject> groups = new ArrayList<>();
            for (String groupId : groupIds) {
                JsonObject group = findGroup(server, groupId);
                if (group == null) {
                    return error(400, "分组不存在");
                }
                groups.add(group);
            }
            try {
                for (int i = 0; i < groups.size(); i++) {
                    groups.get(i).addProperty("group_order", Integer.parseInt(orders.get(i)));
                }
            } catch (NumberFormatException e) {
                return error(400, "排序参数错误");
            }
            return ok("排序成功", null);
        }));
        server.route("api/oa/contacts/member/save", signedIn(request -> {
            JsonObject group = findGroup(server, request.get("group_id"));
            if (group == null) {
                return error(400, "分组不存在");
            }
            List<String> teaIds = ids(request.get("tea_id"));
            if (teaIds.isEmpty()) {
                return error(400, "请选择成员");
            }
            for (String teaId : teaIds) {
                if (findTeacher(server, teaId) == null) {
                    return error(400, "老师不存在");
                }
            }
            JsonArray members = group.getAsJsonArray("tea_ids");
            for (String teaId : teaIds) {
                if (!contains(members, teaId)) {
                    members.add(teaId);
                }
            }
            return ok("添加成功", null);
        }));
        server.route("api/oa/contacts/member/delete", signedIn(request -> {
            JsonObject group = findGroup(server, request.get("group_id"));
            if (group == null) {
                return error(400, "分组不存在");
            }
            List<String> teaIds = ids(request.get("tea_id"));
            if (teaIds.isEmpty()) {
                return error(400, "请选择成员");
            }
            JsonArray members = group.getAsJsonArray("tea_ids");
            for (int i = members.size() - 1; i >= 0; i--) {
                if (teaIds.contains(members.get(i).getAsString())) {
                    members.remove(i);
                }
            }
            return ok("移除成功", null);
        }));
    }

    static JsonObject findGroup(StandInServer server, String groupId) {
        if (blank(groupId)) {
            return null;
        }
        return find(server.list("contact_groups"), "group_id", groupId);
    }

    /** The groups directly under parentId, by group_order. */
    private static List<JsonObject> children(StandInServer server, String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : server.list("contact_groups")) {
            if (str(element.getAsJsonObject(), "parent_id").equals(parentId)) {
                children.add(element.getAsJsonObject());
            }
        }
        children.sort((a, b) -> Integer.compare(a.get("group_order").getAsInt(), b.get("group_order").getAsInt()));
        return children;
    }

    /** The group's id and the ids of every group below it. */
    private static void collect(StandInServer server, String groupId, Set<String> into) {
        into.add(groupId);
        for (JsonObject child : children(server, groupId)) {
            collect(server, str(child, "group_id"), into);
        }
    }

    /** The teachers of the group and of its sub-groups, each once. */
    private static Set<String> allMembers(StandInServer server, String groupId) {
        Set<String> groupIds = new LinkedHashSet<>();
        collect(server, groupId, groupIds);
        Set<String> teaIds = new LinkedHashSet<>();
        for (String id : groupIds) {
            for (JsonElement teaId : findGroup(server, id).getAsJsonArray("tea_ids")) {
                teaIds.add(teaId.getAsString());
            }
        }
        return teaIds;
    }

    /** A group row: child_num counts its sub-groups, all_num the teachers in it and below it. */
    private static JsonObject groupRow(StandInServer server, JsonObject group) {
        JsonObject row = new JsonObject();
        row.addProperty("group_id", str(group, "group_id"));
        row.addProperty("group_name", str(group, "group_name"));
        row.addProperty("parent_id", str(group, "parent_id"));
        row.addProperty("group_order", group.get("group_order").getAsInt());
        row.addProperty("child_num", children(server, str(group, "group_id")).size());
        row.addProperty("all_num", allMembers(server, str(group, "group_id")).size());
        return row;
    }

    /** A person row; app_reg_flag tells whether the teacher has an app account. */
    static JsonObject personRow(StandInServer server, JsonObject teacher) {
        String teaId = str(teacher, "tea_id");
        JsonObject row = new JsonObject();
        row.addProperty("tea_id", teaId);
        row.addProperty("tea_name", str(teacher, "tea_name"));
        row.addProperty("tea_no", str(teacher, "tea_no"));
        row.addProperty("tea_phone", str(teacher, "tea_phone"));
        row.addProperty("tea_sex", str(teacher, "tea_sex"));
        row.addProperty("avatar_url", str(teacher, "avatar_url"));
        row.addProperty("scl_id", str(server.data().getAsJsonObject("school"), "scl_id"));
        row.addProperty("app_reg_flag", hasAccount(server, teaId) ? "1" : "0");
        row.addProperty("app_reg_time", "");
        row.addProperty("phone_area", "");
        row.addProperty("phone_corp_flag", "");
        row.addProperty("phone_local_flag", "");
        return row;
    }

    private static boolean hasAccount(StandInServer server, String teaId) {
        for (JsonElement account : server.list("accounts")) {
            for (JsonElement role : account.getAsJsonObject().getAsJsonArray("roles")) {
                if (str(role.getAsJsonObject(), "tea_id").equals(teaId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
