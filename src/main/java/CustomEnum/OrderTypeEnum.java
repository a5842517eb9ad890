/*
 * Four order kinds: None at -1 stands for unset, and the rest are coded 1 to 3.
 */
package CustomEnum;

/**
 * 订单类型
 * 
 * 
 */
public enum OrderTypeEnum {
	/**
	 * 未设置
	 */
	None(-1, "未设置"),
	/**
	 * 洗车订单
	 */
	WashOrder(1, "洗车订单"),
	/**
	 * 修车订单
	 */
	RepairOrder(2, "修车订单"),

	/**
	 * 讨论单
	 */
	DiscussionedOrder(3, "讨论订单");

	private final int val;

	private OrderTypeEnum(int value) {
		val = value;
	}

	public int getValue() {
		return val;
	}

	private OrderTypeEnum(int value, String name) {
		val = value;
		m_name = name;
	}

	private String m_name = "";

	public String getName() {
		return m_name;
	}

	/**
	 * Falls back to None for every code except 1, 2 and 3, so it never returns null; both -1 and 0
	 * give None.
	 */
	public static OrderTypeEnum valueOf(int value) // 手写的从int到enum的转换函数
	{
		switch (value) {
		case 1:
			return WashOrder;
		case 2:
			return RepairOrder;
		case 3:
			return DiscussionedOrder;

		default:
			return None;
		}

	}

}
