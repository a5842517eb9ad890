package DataClass;

/**
 * 车牌省份简称. tag counts how often the key was tapped; the plate screens sort by it, most used
 * first.
 */
public class Province {
	public String name;
	/**
	 * Public and mutable, so a tap can raise tag in place.
	 */
	public int tag;

	public Province(String name, int tag) {
		this.name = name;
		this.tag = tag;
	}
}
