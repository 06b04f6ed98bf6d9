/*
 * StubServer: a stand-in replacement of the app's server (its sign-in and its REST API) for local
 * runs and tests. Everything is kept in memory and is gone when the process ends.
 *
 * Start (binds 127.0.0.1 only; HTTPS with the key pair in a PKCS12 keystore):
 *   java -Dadmins=a@x.example,b@x.example -cp <project classes and jars, android-all not needed> \
 *       stubserver.StubServer <port> <keystore.p12> <storepass>
 * -Dadmins lists the account names that sign in as admins (comma separated; default none).
 *
 * Sign-in: GET /_ah/login?continue=URL&auth=TOKEN, where TOKEN is "ah-token:<accountName>:<n>",
 * answers 302 to URL with the cookie SACSID; the user is created on first sign-in. Every /rest
 * call needs that cookie, else it gets a 302 to /_ah/login.
 *   GET  /rest/users                          the signed-in MGPUser
 *   GET  /rest/categories[?parentID=]          categories (all, or the children of parentID)
 *   POST /rest/categories/syncdetails          SyncDetailsMap -> SyncDetailsMap
 *   POST /rest/categories/sync                 List<Category> -> List<Category> (admins write)
 *   GET  /rest/categories/{id|ROOT}/packs?sort=THUMBS&page=N   public packs, 20 a page from 1
 *   GET  /rest/packs/{id}                      Pack (own or public)
 *   POST /rest/packs                           Pack -> Pack, owned by the signed-in user
 *   POST /rest/packs/{id}/thumb                true|false -> Pack (thumb up / take it back)
 *   POST /rest/packs/syncdetails               SyncDetailsMap -> SyncDetailsMap (own packs)
 *   POST /rest/packs/sync                      List<Pack> -> List<Pack>
 *   GET  /rest/packitems?packID=               List<PackItem> of a visible pack
 *   GET  /rest/packitems/{id}                  PackItem
 *   POST /rest/packitems/syncdetails?packID=   SyncDetailsMap -> SyncDetailsMap
 *   POST /rest/packitems/sync                  List<PackItem> -> List<PackItem>
 *   POST /rest/imagerefs                       (no body) -> ImageRef with its upload URL
 *   GET  /rest/imagerefs/{id}                  ImageRef, with its serve URL (/images/{id}) once uploaded
 *   POST /upload/{id}                          multipart/form-data, part "file": the image; 200
 *   GET  /images/{id}                          the stored image bytes
 * On sync the copy with the later modified date wins and the server's copy is sent back.
 */
package stubserver;

import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.ImageRef;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.entities.base.RemoteData;
import com.cyritra.common.data.IDGenerator;
import com.cyritra.common.data.entity.base.MGPSynced;
import com.cyritra.shared.rest.SyncDetailsMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class StubServer {

	/** Library page size; the app's browse cache speaks of pages of 20. */
	private static final int PAGE_SIZE = 20;

	/*
	 * The entities' object setters (setCategory, setParent, setImage, setThumbnail) overwrite the
	 * matching ID fields when they are read as null, and setThumbnail logs through android.util.Log.
	 * These properties are neither read nor written here; the ID fields carry the same data.
	 */
	@JsonIgnoreProperties(value = { "category" }, ignoreUnknown = true)
	private static abstract class PackMixIn {
	}

	@JsonIgnoreProperties(value = { "parent", "image", "thumbnail" }, ignoreUnknown = true)
	private static abstract class PackItemMixIn {
	}

	@JsonIgnoreProperties(value = { "parent" }, ignoreUnknown = true)
	private static abstract class CategoryMixIn {
	}

	private final ObjectMapper mapper = new ObjectMapper();
	private final Set<String> admins = new HashSet<String>();

	private final Map<String, MGPUser> usersByAccount = new HashMap<String, MGPUser>();
	private final Map<String, MGPUser> sessions = new HashMap<String, MGPUser>();
	private final Map<String, Category> categories = new LinkedHashMap<String, Category>();
	private final Map<String, Pack> packs = new LinkedHashMap<String, Pack>();
	private final Map<String, PackItem> items = new LinkedHashMap<String, PackItem>();
	/** Pack ID to the IDs of the users who thumbed it up. */
	private final Map<String, Set<String>> thumbs = new HashMap<String, Set<String>>();
	private final Map<String, ImageRef> imageRefs = new HashMap<String, ImageRef>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Map<String, String> imageTypes = new HashMap<String, String>();

	public StubServer(String adminList) {
		for (String admin : adminList.split(",")) {
			if (!admin.trim().isEmpty()) {
				admins.add(admin.trim());
			}
		}
		mapper.getSerializationConfig().addMixInAnnotations(Pack.class, PackMixIn.class);
		mapper.getSerializationConfig().addMixInAnnotations(PackItem.class, PackItemMixIn.class);
		mapper.getSerializationConfig().addMixInAnnotations(Category.class, CategoryMixIn.class);
		mapper.getDeserializationConfig().addMixInAnnotations(Pack.class, PackMixIn.class);
		mapper.getDeserializationConfig().addMixInAnnotations(PackItem.class, PackItemMixIn.class);
		mapper.getDeserializationConfig().addMixInAnnotations(Category.class, CategoryMixIn.class);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("Usage: java [-Dadmins=a@x.example,...] stubserver.StubServer <port> <keystore.p12> <storepass>");
			System.exit(2);
		}
		char[] password = args[2].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[1])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		final StubServer stub = new StubServer(System.getProperty("admins", ""));
		HttpsServer server = HttpsServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.parseInt(args[0])), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// No executor: requests are handled one at a time, so the maps need no locking.
		server.createContext("/", stub::handle);
		server.start();
		System.out.println("StubServer listening on https://127.0.0.1:" + args[0] + ", admins " + stub.admins);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (path.equals("/_ah/login") && method.equals("GET")) {
				login(ex);
			}
			else if (path.startsWith("/upload/") && method.equals("POST")) {
				upload(ex, path.substring("/upload/".length()));
			}
			else if (path.startsWith("/images/") && method.equals("GET")) {
				String id = path.substring("/images/".length());
				if (images.containsKey(id)) {
					respond(ex, 200, imageTypes.get(id), images.get(id));
				}
				else {
					respond(ex, 404, null, null);
				}
			}
			else if (path.startsWith("/rest/")) {
				MGPUser user = sessions.get(cookie(ex, "SACSID"));
				if (user == null) {
					String back = "https://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
					ex.getResponseHeaders().set("Location", "/_ah/login?continue=" + URLEncoder.encode(back, "UTF-8"));
					respond(ex, 302, null, null);
				}
				else {
					rest(ex, user, path.substring("/rest/".length()).split("/"));
				}
			}
			else {
				respond(ex, 404, null, null);
			}
		}
		catch (JsonProcessingException e) {
			respond(ex, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
		}
		catch (RuntimeException e) {
			e.printStackTrace();
			respond(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Signs in the account the token stands for ("ah-token:<accountName>:<counter>"). */
	private void login(HttpExchange ex) throws IOException {
		Map<String, String> query = query(ex);
		String token = query.get("auth");
		int first = token == null ? -1 : token.indexOf(':');
		int last = token == null ? -1 : token.lastIndexOf(':');
		// Only the token's form is checked here; App Engine's own /_ah/login has Google validate
		// the auth token before it sets the SACSID cookie.
		if (token == null || !token.startsWith("ah-token:") || last <= first + 1
				|| !token.substring(last + 1).matches("[0-9]+")) {
			respond(ex, 403, null, null);
			return;
		}
		String accountName = token.substring(first + 1, last);
		MGPUser user = usersByAccount.get(accountName);
		if (user == null) {
			user = new MGPUser();
			user.setID(IDGenerator.getID());
			user.setGUserID(IDGenerator.getID());
			user.setGNickname(accountName);
			user.setAccountName(accountName);
			user.setAdmin(admins.contains(accountName));
			usersByAccount.put(accountName, user);
		}
		String session = IDGenerator.getID();
		sessions.put(session, user);
		ex.getResponseHeaders().add("Set-Cookie", "SACSID=" + session + "; Path=/; Secure; HttpOnly");
		ex.getResponseHeaders().set("Location", query.containsKey("continue") ? query.get("continue") : "/");
		respond(ex, 302, null, null);
	}

	private void rest(HttpExchange ex, MGPUser user, String[] path) throws IOException {
		Map<String, String> query = query(ex);
		// The route names fixed path parts and puts {id} for the others, e.g. "POST packs/{id}/thumb".
		StringBuilder route = new StringBuilder(ex.getRequestMethod()).append(' ').append(path[0]);
		for (int i = 1; i < path.length; i++) {
			boolean fixed = (i == 1 && (path[1].equals("syncdetails") || path[1].equals("sync") || path[1].equals("unlist"))) || i == 2;
			route.append('/').append(fixed ? path[i] : "{id}");
		}
		String id = path.length > 1 ? path[1] : null;

		switch (route.toString()) {
		case "GET users":
			send(ex, user);
			break;

		case "GET categories": {
			List<Category> result = new ArrayList<Category>();
			for (Category category : categories.values()) {
				if (!category.isDeleted() && (!query.containsKey("parentID")
						|| query.get("parentID").equals(category.getParentID()))) {
					result.add(category);
				}
			}
			Collections.sort(result, Category.getNameComparator());
			send(ex, result);
			break;
		}
		case "POST categories/syncdetails":
			send(ex, syncDetails(ex, categories.values()));
			break;
		case "POST categories/sync": {
			List<Category> result = new ArrayList<Category>();
			for (Category category : mapper.<List<Category>>readValue(body(ex), new TypeReference<List<Category>>() { })) {
				Category server = categories.get(category.getID());
				if (category.getID() != null && user.isAdmin() && (server != null || category.getName() != null)) {
					server = newer(categories, category);
				}
				if (server != null) {
					result.add(server);
				}
			}
			send(ex, result);
			break;
		}
		case "GET categories/{id}/packs": {
			int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
			if (!"THUMBS".equals(query.get("sort")) || page < 1) {
				respond(ex, 400, null, null);
				break;
			}
			List<Pack> result = new ArrayList<Pack>();
			for (Pack pack : packs.values()) {
				if (!pack.isPrivate() && !pack.isDeleted() && (id.equals("ROOT") || id.equals(pack.getCategoryID()))) {
					result.add(view(pack, user));
				}
			}
			Collections.sort(result, Pack.getThumbsComparator());
			int from = Math.min((page - 1) * PAGE_SIZE, result.size());
			send(ex, new ArrayList<Pack>(result.subList(from, Math.min(from + PAGE_SIZE, result.size()))));
			break;
		}

		case "GET packs/{id}":
			if (visible(packs.get(id), user)) {
				send(ex, view(packs.get(id), user));
			}
			else {
				respond(ex, 404, null, null);
			}
			break;
		case "POST packs": {
			Pack pack = mapper.readValue(body(ex), Pack.class);
			if (pack.getID() == null) {
				pack.setID(IDGenerator.getID());
			}
			if (!owns(user, pack.getID())) {
				respond(ex, 403, null, null);
				break;
			}
			pack.setOwnerID(user.getID());
			pack.setItems(null);
			pack.setDirty(false);
			packs.put(pack.getID(), pack);
			send(ex, view(pack, user));
			break;
		}
		case "POST packs/{id}/thumb": {
			boolean up = mapper.readValue(body(ex), Boolean.class);
			if (!visible(packs.get(id), user)) {
				respond(ex, 404, null, null);
				break;
			}
			if (!thumbs.containsKey(id)) {
				thumbs.put(id, new HashSet<String>());
			}
			if (up) {
				thumbs.get(id).add(user.getID());
			}
			else {
				thumbs.get(id).remove(user.getID());
			}
			send(ex, view(packs.get(id), user));
			break;
		}
		case "POST packs/syncdetails": {
			List<Pack> own = new ArrayList<Pack>();
			for (Pack pack : packs.values()) {
				if (user.getID().equals(pack.getOwnerID())) {
					own.add(pack);
				}
			}
			send(ex, syncDetails(ex, own));
			break;
		}
		case "POST packs/sync": {
			List<Pack> result = new ArrayList<Pack>();
			for (Pack pack : mapper.<List<Pack>>readValue(body(ex), new TypeReference<List<Pack>>() { })) {
				if (pack.getID() == null || !owns(user, pack.getID())
						|| (!packs.containsKey(pack.getID()) && pack.getName() == null)) {
					continue;
				}
				pack.setOwnerID(user.getID());
				pack.setItems(null);
				result.add(view(newer(packs, pack), user));
			}
			send(ex, result);
			break;
		}
		case "POST packs/unlist":
			// Unlisted packs leave the library; only their owner unlists them.
			for (String packID : mapper.<List<String>>readValue(body(ex), new TypeReference<List<String>>() { })) {
				if (packs.containsKey(packID) && owns(user, packID)) {
					packs.get(packID).setPrivate(true);
				}
			}
			respond(ex, 204, null, null);
			break;

		case "GET packitems": {
			if (!visible(packs.get(query.get("packID")), user)) {
				respond(ex, 404, null, null);
				break;
			}
			List<PackItem> result = new ArrayList<PackItem>();
			for (PackItem item : items.values()) {
				if (!item.isDeleted() && query.get("packID").equals(item.getPackID())) {
					result.add(item);
				}
			}
			send(ex, result);
			break;
		}
		case "GET packitems/{id}": {
			PackItem item = items.get(id);
			if (item != null && !item.isDeleted() && visible(packs.get(item.getPackID()), user)) {
				send(ex, item);
			}
			else {
				respond(ex, 404, null, null);
			}
			break;
		}
		case "POST packitems/syncdetails": {
			String packID = query.get("packID");
			List<PackItem> ofPack = new ArrayList<PackItem>();
			for (PackItem item : items.values()) {
				if (packID != null && packID.equals(item.getPackID()) && owns(user, packID)) {
					ofPack.add(item);
				}
			}
			send(ex, syncDetails(ex, ofPack));
			break;
		}
		case "POST packitems/sync": {
			List<PackItem> result = new ArrayList<PackItem>();
			for (PackItem item : mapper.<List<PackItem>>readValue(body(ex), new TypeReference<List<PackItem>>() { })) {
				PackItem server = item.getID() == null ? null : items.get(item.getID());
				// Items may arrive before their pack, so a pack the server lacks is accepted.
				if (item.getID() == null || (server == null && (item.getName() == null || item.getPackID() == null))
						|| (server != null && !owns(user, server.getPackID())) || !owns(user, item.getPackID())) {
					continue;
				}
				result.add(newer(items, item));
			}
			send(ex, result);
			break;
		}

		case "POST imagerefs": {
			ImageRef imageRef = new ImageRef();
			imageRef.setID(IDGenerator.getID());
			imageRef.setUploadURL("https://" + ex.getRequestHeaders().getFirst("Host") + "/upload/" + imageRef.getID());
			imageRefs.put(imageRef.getID(), imageRef);
			send(ex, imageRef);
			break;
		}
		case "GET imagerefs/{id}":
			if (imageRefs.containsKey(id)) {
				send(ex, imageRefs.get(id));
			}
			else {
				respond(ex, 404, null, null);
			}
			break;

		default:
			respond(ex, 404, null, null);
		}
	}

	/** Stores the "file" part of a multipart/form-data POST as the image of an ImageRef. */
	private void upload(HttpExchange ex, String id) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		ImageRef imageRef = imageRefs.get(id);
		if (imageRef == null || type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
			respond(ex, imageRef == null ? 404 : 400, null, null);
			return;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "");
		// ISO-8859-1 maps every byte to one char and back, so the file bytes survive the split.
		String body = new String(body(ex), StandardCharsets.ISO_8859_1);
		for (String part : body.split("\r\n" + Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			String headers = headersEnd < 0 ? "" : part.substring(0, headersEnd).toLowerCase();
			if (headers.contains("content-disposition:") && headers.contains("name=\"file\"")) {
				String partType = "application/octet-stream";
				for (String header : part.substring(0, headersEnd).split("\r\n")) {
					if (header.toLowerCase().startsWith("content-type:")) {
						partType = header.substring("content-type:".length()).trim();
					}
				}
				images.put(id, part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
				imageTypes.put(id, partType);
				// The app prefixes the serve URL with its server URL, so it is the path alone.
				imageRef.setServeURL("/images/" + id);
				imageRef.setUploadURL(null);
				respond(ex, 200, null, null);
				return;
			}
		}
		respond(ex, 400, null, null);
	}

	/** The client's details with the server's copies applied, as SyncDetailsMap does it. */
	private SyncDetailsMap syncDetails(HttpExchange ex, Collection<? extends RemoteData> serverCopies) throws IOException {
		SyncDetailsMap details = mapper.readValue(body(ex), SyncDetailsMap.class);
		for (RemoteData data : serverCopies) {
			details.sync(synced(data));
		}
		return details;
	}

	/** Keeps the client's copy if the server has none or an older one; returns the server's copy. */
	private <T extends RemoteData> T newer(Map<String, T> store, T client) {
		T server = store.get(client.getID());
		if (server == null || (client.getModified() != null
				&& (server.getModified() == null || client.getModified().after(server.getModified())))) {
			client.setDirty(false);
			store.put(client.getID(), client);
			return client;
		}
		return server;
	}

	/** True if the pack is the user's, or is not on the server (yet). */
	private boolean owns(MGPUser user, String packID) {
		Pack pack = packID == null ? null : packs.get(packID);
		return pack == null || user.getID().equals(pack.getOwnerID());
	}

	private boolean visible(Pack pack, MGPUser user) {
		return pack != null && !pack.isDeleted() && (!pack.isPrivate() || user.getID().equals(pack.getOwnerID()));
	}

	/** A copy of the pack with its thumb count and the user's thumb. */
	private Pack view(Pack pack, MGPUser user) {
		Pack copy = new Pack(pack);
		Set<String> thumbedBy = thumbs.get(pack.getID());
		copy.setThumbCount(thumbedBy == null ? 0 : thumbedBy.size());
		copy.setThumbed(thumbedBy != null && thumbedBy.contains(user.getID()));
		return copy;
	}

	/** Pack and PackItem have the MGPSynced methods through RemoteData but do not declare it. */
	private static MGPSynced synced(final RemoteData data) {
		return new MGPSynced() {
			public String getID() { return data.getID(); }
			public Date getCreated() { return data.getCreated(); }
			public void setCreated(Date created) { data.setCreated(created); }
			public Date getModified() { return data.getModified(); }
			public void setModified(Date modified) { data.setModified(modified); }
			public boolean isDeleted() { return data.isDeleted(); }
			public void setDeleted(boolean deleted) { data.setDeleted(deleted); }
		};
	}

	private static String cookie(HttpExchange ex, String name) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		for (String header : headers == null ? Collections.<String>emptyList() : headers) {
			for (String cookie : header.split(";")) {
				if (cookie.trim().startsWith(name + "=")) {
					return cookie.trim().substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	private static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static byte[] body(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			return in.readAllBytes();
		}
	}

	private void send(HttpExchange ex, Object entity) throws IOException {
		respond(ex, 200, "application/json", mapper.writeValueAsBytes(entity));
	}

	private static void respond(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}
}
