/*
 * Gson model of a file linked to an item: the file id, the item-file cross-reference id, the
 * owning item id, primary and active flags, the file name and the image URL, each mapped from the
 * named JSON key.
 */
package com.nortevik.delivery.models;

import com.google.gson.annotations.SerializedName;

public class DVFile {

    @SerializedName("cFileId")
    public  int cFileId;

    @SerializedName("IsPrimary")
    public boolean isPrimary;

    @SerializedName("cItemFileXrefId")
    public int cItemFileXrefId;

    @SerializedName("cItemId")
    public int cItemId;

    @SerializedName("active")
    public boolean active;

    @SerializedName("nameFile")
    public String nameFile;

    @SerializedName("UrlImage")
    public String urlImage;
}
