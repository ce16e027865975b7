/*
 * Holds one venue's id, name, type, address, picture, memType and float distance, plus an isSel
 * flag that is not among the parcelled or server fields here.
 */
package com.miratix.sport.bean.personal;

public class MyVenue {

        public String venueId;
        public String venueName;
        public int type;
        public String address;
        public String pic;
        public int memType;
        public float distance;
        public boolean isSel ;

}
