/*
 * Holds one address entry as plain strings behind getter and setter pairs: coordinates, place
 * name, street address, city code, district, and a contact's name and phone. The only state is
 * each instance's own fields. Setters store the given reference as is, nulls included, with no
 * checks. address_id has a setter but no getter and is left out of toString, so it stays null
 * unless a caller sets it.
 */
package com.app.bean;

public class AddaddressBean {
    /** Set only when an existing address is edited; Gson leaves it out when null. */
    private String address_id;

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * Latitude and longitude are kept as text, so callers must parse them before any numeric use;
     * no range or format is enforced here.
     */
    private String site_lat;

    private String site_lng;

    private String site_name;

    private String site_address;

    private String site_citycode;

    private String site_districtname;

    private String contactsname;

    private String contactsmobile;

    public String getSite_lat() {
        return site_lat;
    }

    public void setSite_lat(String site_lat) {
        this.site_lat = site_lat;
    }

    public String getSite_lng() {
        return site_lng;
    }

    public void setSite_lng(String site_lng) {
        this.site_lng = site_lng;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_address() {
        return site_address;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public String getSite_citycode() {
        return site_citycode;
    }

    public void setSite_citycode(String site_citycode) {
        this.site_citycode = site_citycode;
    }

    public String getSite_districtname() {
        return site_districtname;
    }

    public void setSite_districtname(String site_districtname) {
        this.site_districtname = site_districtname;
    }

    public String getContactsname() {
        return contactsname;
    }

    public void setContactsname(String contactsname) {
        this.contactsname = contactsname;
    }

    public String getContactsmobile() {
        return contactsmobile;
    }

    public void setContactsmobile(String contactsmobile) {
        this.contactsmobile = contactsmobile;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the eight site and contact fields, printing a null field as
        // null inside the quotes, for example site_lat='null'.
        return "AddaddressBean{" +
                "site_lat='" + site_lat + '\'' +
                ", site_lng='" + site_lng + '\'' +
                ", site_name='" + site_name + '\'' +
                ", site_address='" + site_address + '\'' +
                ", site_citycode='" + site_citycode + '\'' +
                ", site_districtname='" + site_districtname + '\'' +
                ", contactsname='" + contactsname + '\'' +
                ", contactsmobile='" + contactsmobile + '\'' +
                '}';
    }
}
