/*
 * Holds one entity's sync state: its ID, plus a modified date and deleted flag as seen on the
 * client and on the server. The two "newer" checks compare the dates, with a missing date counting
 * as older than any present one. isMatch is true only when neither side is newer and the deleted
 * flags agree. Unknown JSON properties are ignored on reading.
 */
package com.cyritra.shared.rest;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Transient sync details for an Entity.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncDetails {
	
	/**
	 * Both flags default to false, so details built from one side report false for the other
	 * side's flag.
	 */
	private boolean clientDeleted = false;
	private boolean serverDeleted = false;
	
	private String id;
	private Date clientModified;
	private Date serverModified;
	
	public SyncDetails() {
	}
	
	public SyncDetails(String ID) {
		this.id = ID;
	}
	
	public SyncDetails(String ID, Date clientModified, boolean clientDeleted, Date serverModified, boolean serverDeleted) {
		this(ID);
		this.clientModified = clientModified;
		this.clientDeleted = clientDeleted;
		this.serverModified = serverModified;
		this.serverDeleted = serverDeleted;
	}
	
	public String getID() { return id; }
	public void setID(String ID) { this.id = ID; }
	
	public Date getClientModified() { return clientModified; }
	public void setClientModified(Date modified) { this.clientModified = modified; }
	
	public Date getServerModified() { return serverModified; }
	public void setServerModified(Date modified) { this.serverModified = modified; }
	
	public boolean isClientDeleted() { return clientDeleted; }
	public void setClientDeleted(boolean clientDeleted) { this.clientDeleted = clientDeleted; }
	
	public boolean isServerDeleted() { return serverDeleted; }
	public void setServerDeleted(boolean serverDeleted) { this.serverDeleted = serverDeleted; }
	
	public boolean isMatch() {
		// The equals call is reached only when both dates are non-null: if just one is null, one
		// side counts as newer and the && short-circuits. Example: both dates 10:00 and both flags
		// false gives true.
		return (!(isServerNewer() || isClientNewer()) 
				&& ((clientModified == null && serverModified == null) || clientModified.equals(serverModified))
				&& clientDeleted == serverDeleted
				);
	}
	
	/**
	 * If the server has changed this entity since the last Sync operation.
	 */
	public boolean isServerNewer() {
		// Both null gives false, and client null with a server date gives true. When both dates
		// are set, the result is whether the server date is later, e.g. client 10:00, server 10:05
		// gives true.
		if (clientModified != null || serverModified != null) {
			if (clientModified == null && serverModified != null) {
				return true;
			}
			else if (clientModified != null && serverModified == null) {
				return false;
			}

			 return clientModified.before(serverModified);
		}
		return false;
	}
	
	/**
	 * If the client (local device) has changed this entity since the last Sync operation.
	 */
	public boolean isClientNewer() {
		// Mirrors isServerNewer: a client date with no server date counts as newer. Equal dates
		// give false from both methods.
		if (clientModified != null || serverModified != null) {
			if (clientModified == null && serverModified != null) {
				return false;
			}
			else if (clientModified != null && serverModified == null) {
				return true;
			}
		 	else if (clientModified.after(serverModified)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String toString() {
		return "Details"
		+ " | clientModified: " + (clientModified != null ? clientModified : "null")
		+ "| clientDeleted: " + clientDeleted
		+ "| serverModified: " + (serverModified != null ? serverModified : "null")
		+ "| serverDeleted: " + serverDeleted;
	}
}
