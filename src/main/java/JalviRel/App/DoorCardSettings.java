/*
 * Holds the door card's display settings as string pairs. They start from defaults, the service's
 * reply overwrites them by key, and they persist as a flat XML file. save writes each pair as an
 * element named by its key under one root, and load reads those elements back over the current
 * values, so a file written by save round-trips. The renderer builds a fresh instance and calls
 * load each time the configuration changes, then reads the typed getters.
 */
package JalviRel.App;

import android.util.Log;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The door card's look as the web service configures it, kept in an XML file of the DoorCard
 * folder. Each setting is held under the key UpdateDoorCardResponse passes to alterSetting.
 */
public class DoorCardSettings {
	/**
	 * LinkedHashMap keeps insertion order, so save always writes the defaults in constructor order
	 * and any added key after them.
	 */
	private Map<String, String> settings = new LinkedHashMap<String, String>();

	/**
	 * Every key a getter reads is seeded here, so no getter returns null unless a later value is
	 * null. Any flag text other than "true" reads as false.
	 */
	public DoorCardSettings() {
		settings.put("aspectRatio", "16:9");
		settings.put("organization", "");
		settings.put("room", "");
		settings.put("clock", "12");
		settings.put("transition", "");
		settings.put("fontColor", "#FFFFFF");
		settings.put("backgroundColor", "#1E3A5F");
		settings.put("template", "3");
		settings.put("logoEnabled", "false");
		settings.put("logo", "");
		settings.put("backgroundEnabled", "false");
		settings.put("background", "");
		settings.put("PreviewDwell", "");
		settings.put("noEventsEnabled", "false");
		settings.put("noEvents", "");
	}

	/**
	 * Any key is accepted, including one with no getter; such a key is still written by save and
	 * read back by load.
	 */
	public void alterSetting(String key, String value) {
		settings.put(key, value);
	}

	// The reply only ever writes "true" to the image flags, so they are turned off first
	public void resetImageDisplay() {
		settings.put("logoEnabled", "false");
		settings.put("backgroundEnabled", "false");
		settings.put("noEventsEnabled", "false");
	}

	public String getBackgroundFilename() { return settings.get("background"); }
	public String getLogoFilename() { return settings.get("logo"); }
	public String getNoEventsFilename() { return settings.get("noEvents"); }
	public String getOrganization() { return settings.get("organization"); }
	public String getRoom() { return settings.get("room"); }
	public String getFontColor() { return settings.get("fontColor"); }
	public String getBackgroundColor() { return settings.get("backgroundColor"); }
	public boolean isLogoEnabled() { return "true".equals(settings.get("logoEnabled")); }
	public boolean isBackgroundEnabled() { return "true".equals(settings.get("backgroundEnabled")); }
	public boolean isNoEventsEnabled() { return "true".equals(settings.get("noEventsEnabled")); }

	public void save(String filename) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer.append("<DoorCardSettings>");
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			// Keys become tag names unescaped while values are escaped, so a value a<b is stored
			// as a&lt;b and load returns a<b.
			buffer.append("<" + setting.getKey() + ">" + HttpUtility.HtmlEncode(setting.getValue()) + "</" + setting.getKey() + ">");
		}
		buffer.append("</DoorCardSettings>");

		Utility.writeFile(filename, buffer.toString());
	}

	// A missing file leaves the values as they are
	public void load(String filename) {
		File filepath = Utility.getFile(filename);
		if (!filepath.exists()) {
			return;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(filepath);

			// Only direct children of the root are read. Each element's text replaces or adds the
			// pair under its tag name, and keys absent from the file keep their current values.
			NodeList nodes = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					settings.put(node.getNodeName(), node.getTextContent());
				}
			}
		} catch (Exception e) {
			// On a parse failure the values read before the error stay in place.
			Log.e("JalviRel", "Error Reading XML: " + e.getMessage());
		}
	}
}
