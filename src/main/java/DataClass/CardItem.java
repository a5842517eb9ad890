package DataClass;

/**
 * 提现银行卡. Fields stay null when the reply lacks the key.
 */
public class CardItem {
	/**
	 * All fields start null, unlike the defaults of the other items; check them before showing
	 * them.
	 */
	private String name;// 持卡人姓名
	private String cardId;// 卡号
	private String phone;// 手机号
	private String branch;// 开户支行

	public CardItem() {

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}
}
