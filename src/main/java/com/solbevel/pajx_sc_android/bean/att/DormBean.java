/*
 * Holds attendance counts for one building as a three-level tree: the building, its floors and
 * each floor's rooms. Each level has an id, a name, a display name and three int counts for
 * attended, not attended and total students. A parent reaches its children only through the floor
 * and room lists. The classes share no other state, and nothing here works out one count from the
 * others or checks that they agree.
 */
package com.solbevel.pajx_sc_android.bean.att;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String and list null
 * and every count zero until a setter runs.
 */
public class DormBean {

    private String bld_id;
    private String bld_name;
    private String bld_show_name;
    /**
     * These counts are plain ints with no range check, so zero, negative or mismatched values are
     * stored as given.
     */
    private int build_stu_att_num;
    private int build_stu_not_att_num;
    private int build_stu_num;
    /**
     * This may be null when no setter has run; readers should check it before iterating, since
     * nothing here replaces it with an empty list.
     */
    private List<FloorBean> floor;

    public String getBld_id() {
        return bld_id;
    }

    public void setBld_id(String bld_id) {
        this.bld_id = bld_id;
    }

    public String getBld_name() {
        return bld_name;
    }

    public void setBld_name(String bld_name) {
        this.bld_name = bld_name;
    }

    public String getBld_show_name() {
        return bld_show_name;
    }

    public void setBld_show_name(String bld_show_name) {
        this.bld_show_name = bld_show_name;
    }

    public int getBuild_stu_att_num() {
        return build_stu_att_num;
    }

    public void setBuild_stu_att_num(int build_stu_att_num) {
        this.build_stu_att_num = build_stu_att_num;
    }

    public int getBuild_stu_not_att_num() {
        return build_stu_not_att_num;
    }

    public void setBuild_stu_not_att_num(int build_stu_not_att_num) {
        this.build_stu_not_att_num = build_stu_not_att_num;
    }

    public int getBuild_stu_num() {
        return build_stu_num;
    }

    public void setBuild_stu_num(int build_stu_num) {
        this.build_stu_num = build_stu_num;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * building's floors.
     */
    public List<FloorBean> getFloor() {
        return floor;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that list show up in this
     * bean too.
     */
    public void setFloor(List<FloorBean> floor) {
        this.floor = floor;
    }

    /**
     * Static nested, so a floor holds no link back to its building; code that needs the building
     * id must keep it alongside the floor.
     */
    public static class FloorBean {

        private String floor_id;
        private String floor_name;
        private String floor_show_name;
        private int floor_stu_att_num;
        private int floor_stu_not_att_num;
        private int floor_stu_num;
        /**
         * Same ownership rule as the building's floor list: it is stored and returned by reference
         * and may be null.
         */
        private List<RoomBean> room;

        public String getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public String getFloor_show_name() {
            return floor_show_name;
        }

        public void setFloor_show_name(String floor_show_name) {
            this.floor_show_name = floor_show_name;
        }

        public int getFloor_stu_att_num() {
            return floor_stu_att_num;
        }

        public void setFloor_stu_att_num(int floor_stu_att_num) {
            this.floor_stu_att_num = floor_stu_att_num;
        }

        public int getFloor_stu_not_att_num() {
            return floor_stu_not_att_num;
        }

        public void setFloor_stu_not_att_num(int floor_stu_not_att_num) {
            this.floor_stu_not_att_num = floor_stu_not_att_num;
        }

        public int getFloor_stu_num() {
            return floor_stu_num;
        }

        public void setFloor_stu_num(int floor_stu_num) {
            this.floor_stu_num = floor_stu_num;
        }

        public List<RoomBean> getRoom() {
            return room;
        }

        public void setRoom(List<RoomBean> room) {
            this.room = room;
        }

        /**
         * The leaf level of the tree: it has counts but no child list, so walking the tree stops
         * here.
         */
        public static class RoomBean {

            private String room_id;
            private String room_name;
            private String room_show_name;
            /**
             * Like the other levels, these default to zero and accept any int, including one
             * larger than room_stu_num.
             */
            private int room_stu_att_num;
            private int room_stu_not_att_num;
            private int room_stu_num;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_show_name() {
                return room_show_name;
            }

            public void setRoom_show_name(String room_show_name) {
                this.room_show_name = room_show_name;
            }

            public int getRoom_stu_att_num() {
                return room_stu_att_num;
            }

            public void setRoom_stu_att_num(int room_stu_att_num) {
                this.room_stu_att_num = room_stu_att_num;
            }

            public int getRoom_stu_not_att_num() {
                return room_stu_not_att_num;
            }

            public void setRoom_stu_not_att_num(int room_stu_not_att_num) {
                this.room_stu_not_att_num = room_stu_not_att_num;
            }

            public int getRoom_stu_num() {
                return room_stu_num;
            }

            public void setRoom_stu_num(int room_stu_num) {
                this.room_stu_num = room_stu_num;
            }
        }
    }
}
