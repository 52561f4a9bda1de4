/*
 * Plain holder for a module entry: name, tag, security string, two int settings, a target Class or
 * a Fragment with a Bundle, and a sync module list that is null by default.
 */
package com.nortevik.delivery.models;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

public class Struct_Module {
    public String nameModule;
    public String tag;
    public int baseLayout;
    public String security;
    public int iconModule;
    public Class activityTo;
    public Bundle bundle;
    public boolean active;
    public int confirmPendingTransactions;
    public Fragment fragment;
    public List<String> syncModules = null;
    public int hasBadge;
}
