/*
 * Both checks compare the given user ID with the pack's owner ID. A null user ID may edit only
 * packs that have no owner.
 */
package com.cyritra.android.core.auth;

import com.cyritra.android.core.dataprovider.entities.Pack;

/**
 * Who may change a pack: its owner, or anyone on this device while the pack has no owner (made
 * offline and not yet claimed).
 */
public class PackPermissionsChecker {

	public static boolean isOwner(String userID, Pack pack) {
		return userID != null && userID.equals(pack.getOwnerID());
	}

	public static boolean canEdit(String userID, Pack pack) {
		return pack.getOwnerID() == null || isOwner(userID, pack);
	}
}
