package mvt.help;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the help index file. Its format is
 * 
 * <pre>
 * &lt;help&gt;
 *   &lt;topic title="Overview" page="overview.html"/&gt;
 *   ...
 * &lt;/help&gt;
 * </pre>
 * 
 * with the topics in index order and each page relative to the directory of the file.
 */
public class HelpParser {

	/** The url of the help index file. */
	private String url;

	/**
	 * Creates a parser for a help index file.
	 * 
	 * @param url
	 *            the url of the help index file.
	 */
	public HelpParser(String url) {
		this.url = url;
	}

	/**
	 * Reads the topics.
	 * 
	 * @return the topics in file order.
	 * @throws HelpParserException
	 *             if the file cannot be read or parsed, its root is not help,
	 *             or a topic lacks its title or page.
	 */
	public HelpIndexList getHelp() throws HelpParserException {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
		} catch (Exception e) {
			throw new HelpParserException("Cannot read " + url + ": " + e);
		}

		Element root = doc.getDocumentElement();
		if (!root.getTagName().equals("help"))
			throw new HelpParserException("Root element must be help, not "
					+ root.getTagName());

		HelpIndexList list = new HelpIndexList();
		NodeList topics = root.getElementsByTagName("topic");
		for (int i = 0; i < topics.getLength(); i++) {
			Element topic = (Element) topics.item(i);
			String title = topic.getAttribute("title");
			String page = topic.getAttribute("page");
			if (title.equals("") || page.equals(""))
				throw new HelpParserException("Topic " + (i + 1)
						+ " needs a title and a page");
			list.addHelpNode(new HelpIndexNode(title, page));
		}
		return list;
	}
}
