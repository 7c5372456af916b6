package dorlebex.library.code.appdataobjects;

/**
 * A plain data holder for one content item record; the fields are named like the JSON keys of the
 * server answer.
 */
public class Item
{
	/**
	 * Public and unchecked: a field that is never assigned keeps the Java default, 0 for numbers
	 * and null for text.
	 */
	public int ItemID;
	public int ParentItem;
	public String ItemType;
	public int ItemStatus;
	public int AuthorID;
	public int KidID;
	public String ItemName;
	public String ItemThumbnail;
	public String ItemShortDesc;
	public String ItemFullDesc;
	public String ItemURL;
	public String ItemDomain;
	public String ItemLanguage;
	public String ItemLangOther;
	public int ItemAge;
	public String ItemPackage;
	public int ItemPrice;
	public String ItemGender;
	public int ItemSortRank;
	public int ItemCreateDate;
	public int NumReviews;
	public int TotalScore;
	public int ItemPopularity;
}
