/*
 * Eight order states, each with a hex code and a label. Codes fall into two groups, 0x101 to 0x103
 * and 0x201 to 0x205, and the declaration order mixes them, so ordinal() order differs from code
 * order.
 */
package CustomEnum;

/**
 * 订单状态
 * 
 * 
 */
public enum OrderStateEnum {


	/**
	 * 创建订单
	 */
	CreateOrder(0x101, "下单成功"),
	/**
	 * 确认到店
	 */
	Arrive(0x201, "确认到店"),

	/**
	 * 开始冲洗
	 */
	Wash(0x202, "开始冲洗"),

	/**
	 * 开始清洁
	 */
	Scrub(0x203, "开始清洁"),

	/**
	 * 服务完成
	 */
	ServiceFinish(0x204, "服务完成"),

	/**
	 * 确认支付
	 */
	PayFinish(0x102, "确认支付"),

	/**
	 * 评价
	 */
	Evaluate(0x205, "评价"),

	/**
	 * 取消订单
	 */
	Cancel(0x103, "取消订单");

	private final int val;

	private OrderStateEnum(int value) {
		val = value;
	}

	public int getValue() {
		return val;
	}



	private OrderStateEnum(int value, String name) {
		val = value;
		m_name = name;
	}

	private String m_name = "";

	public String getName() {
		return m_name;
	}

	/**
	 * Matches by code, not by position: valueOf(0x102) returns PayFinish even though it is
	 * declared sixth, and unknown codes return null.
	 */
	public static OrderStateEnum valueOf(int value) // 手写的从int到enum的转换函数
	{
		switch (value) {
		case 0x101:
			return CreateOrder;

		case 0x201:
			return Arrive;

		case 0x202:
			return Wash;

		case 0x203:
			return Scrub;

		case 0x204:
			return ServiceFinish;

		case 0x102:

			return PayFinish;

		case 0x205:
			return Evaluate;

		case 0x103:

			return Cancel;

		default:
			return null;
		}

	}

}
