package mvt.help;

/** One help topic: its title, shown in the index, and the page it opens. */
public class HelpIndexNode {

	/** The topic title. */
	private String title;

	/** The page, relative to the help directory. */
	private String location;

	/**
	 * Creates a help topic.
	 * 
	 * @param title
	 *            the topic title.
	 * @param location
	 *            the page, relative to the help directory.
	 */
	public HelpIndexNode(String title, String location) {
		this.title = title;
		this.location = location;
	}

	/**
	 * Gets the page of this topic.
	 * 
	 * @return the page, relative to the help directory.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * The title, which the index list shows and searches.
	 * 
	 * @return the topic title.
	 */
	public String toString() {
		return title;
	}
}
