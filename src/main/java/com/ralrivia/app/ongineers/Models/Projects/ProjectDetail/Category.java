/*
 * Keeps a category as id and name and carries it between screens through Android's Parcel
 * mechanism. Equality and hashing use the id alone, so the name plays no part in list lookups or
 * sets.
 */
package com.ralrivia.app.ongineers.Models.Projects.ProjectDetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A project category as the screens keep it; handed to the edit screen as a parcelable list.
 * Two categories are equal when their ids are.
 */
public class Category implements Parcelable {
    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves id at 0, so every category made this way equals every other one made this way.
     */
    public Category(String name) {
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes, id first and then name; changing one order without
     * the other scrambles the fields.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o).id == id;
    }

    /**
     * Returning the id keeps hashCode consistent with equals, which compares ids only.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
