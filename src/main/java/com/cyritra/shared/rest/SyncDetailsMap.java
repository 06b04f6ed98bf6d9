package com.cyritra.shared.rest;

import com.cyritra.common.data.entity.base.MGPSynced;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reusable Map of SyncDetails, mapped by entity ID
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = false)
public class SyncDetailsMap extends HashMap<String, SyncDetails> {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(SyncDetailsMap.class.getSimpleName());
	
	public SyncDetailsMap() {
		
	}
	
	/**
	 * Applies the server state of an entity to its SyncDetails.
	 * 
	 * If there are no SyncDetails for the entity's ID yet, new ones are added
	 * holding only the server modified date and deleted flag.
	 * 
	 * If there are SyncDetails already then the server state is set on them and
	 * they are removed if client and server match.
	 * 
	 * @param syncable
	 */
	public void sync(MGPSynced syncable) {
		SyncDetails details = this.get(syncable.getID());
		
		if (details == null) {
			logger.fine("Details don't exist for ["+syncable.getID()+"]");
			details = new SyncDetails(syncable.getID());
			details.setServerModified(syncable.getModified());
			details.setServerDeleted(syncable.isDeleted());

			// New entries carry no client date, so they report server newer unless the server date
			// is also null.
			this.put(details.getID(), details);
		}
		else {
			logger.fine("Details exist for ["+syncable.getID()+"]");

			details.setServerModified(syncable.getModified());
			details.setServerDeleted(syncable.isDeleted());
			
			// Matching entries are dropped, so after syncing the map keeps only entities that
			// still differ.
			if (details.isMatch()) {
				logger.fine("Details match, removing from set.");

				this.remove(details.getID());
			}
			else {
				logger.fine("Details don't match.");

				this.put(details.getID(), details);
			}
		}
	}
	
	/**
	 * Add a SyncDetails using only client data for an entity.
	 * 
	 * @param syncable
	 */
	public void addClientDetails(MGPSynced syncable) {
		SyncDetails newDetails = new SyncDetails(syncable.getID(),
				syncable.getModified(), syncable.isDeleted(),
				null, false);
		
		
		// Entries with a null ID are skipped without error.
		add(newDetails);
	}
	
	/**
	 * Add a SyncDetails using only server data for an entity.
	 * @param syncable
	 */
	public void addServerDetails(MGPSynced syncable) {
		SyncDetails newDetails = new SyncDetails(syncable.getID(),
				null, false,
				syncable.getModified(), syncable.isDeleted());
		
		
		add(newDetails);
	}
	
	public void add(SyncDetails details) {
		if (details != null && details.getID() != null) {
			// An existing entry with the same ID is replaced.
			this.put(details.getID(), details);
		}
	}

	public ArrayList<String> getIDs() {
		// Returns a copy, so edits to the list leave the map unchanged.
		return new ArrayList<String>(keySet());
	}
}
