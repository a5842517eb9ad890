/*
 * A plain holder for one transaction row. Every field keeps its Java default (0, null, false)
 * until its setter is called.
 */
package DataClass;

import java.util.Date;

/**
 * 交易明细. money is in fen and carries no sign; income tells the direction.
 */
public class PersonDtailedInfo {
	private int money;
	private String title;
	/**
	 * This stays false until setIncome(true) is called, so an unset row counts as not being
	 * income.
	 */
	private boolean income;
	private Date date;

	public PersonDtailedInfo() {

	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isIncome() {
		return income;
	}

	public void setIncome(boolean income) {
		this.income = income;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
