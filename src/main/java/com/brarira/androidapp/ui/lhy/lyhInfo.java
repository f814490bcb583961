package com.brarira.androidapp.ui.lhy;

/**
 * A club shop entry, as ShoplistActivity declares its list (it keeps no fields).
 */
public class lyhInfo {
}
