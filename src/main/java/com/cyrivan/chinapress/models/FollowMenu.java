/*
 * Describes a Room table, follow_menu, with one row per menu term keyed by mc_termid; the getters
 * and setters let Room read and fill each column.
 */
package com.cyrivan.chinapress.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "follow_menu", indices = {@Index(value = "mc_termid", unique = true)})
public class FollowMenu {

    // Stored as a plain column; unlike mc_termid, it is neither the key nor required to be unique.
    @ColumnInfo(name = "id")
    private String id;

    // Room requires the primary key to be non-null, so it starts as an empty string until
    // setMcTermId runs. The unique index on the same column repeats the key's own uniqueness, so
    // inserting a second row with the same term id conflicts.
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "mc_termid")
    private String mcTermId = "";

    @ColumnInfo(name = "mc_name")
    private String mcName;

    @ColumnInfo(name = "default_in_myfav_indicator")
    private String default_in_myfav_indicator;

    @ColumnInfo(name = "available_in_myfav_indicator")
    private String available_in_myfav_indicator;

    public String getAvailable_in_myfav_indicator() {
        return available_in_myfav_indicator;
    }

    public String getDefault_in_myfav_indicator() {
        return default_in_myfav_indicator;
    }

    public String getId() {
        return id;
    }

    public String getMcName() {
        return mcName;
    }

    @NonNull
    public String getMcTermId() {
        return mcTermId;
    }

    public void setAvailable_in_myfav_indicator(String available_in_myfav_indicator) {
        this.available_in_myfav_indicator = available_in_myfav_indicator;
    }

    public void setDefault_in_myfav_indicator(String default_in_myfav_indicator) {
        this.default_in_myfav_indicator = default_in_myfav_indicator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public void setMcTermId(@NonNull String mcTermId) {
        this.mcTermId = mcTermId;
    }
}
