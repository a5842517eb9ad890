/*
 * A mutable holder for one service in a package with its price and bought count. The setters do no
 * checks, so zero or negative values are kept as given.
 */
package DataClass;

/**
 * 套餐中的服务项目. price is in whole yuan; price and count start at 0.
 */
public class ServiceItem {
	private String serviceName = "";
	private int price = 0;
	private int buyCount = 0;

	public ServiceItem() {

	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
}
