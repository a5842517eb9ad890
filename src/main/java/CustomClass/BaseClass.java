/*
 * Implementers set up views, bind a service and load data, reporting a SendStateEnum.
 */
package CustomClass;

import CustomEnum.SendStateEnum;

public interface BaseClass {
	void SetupViews();
	void BindService();
	SendStateEnum LoadNewData();
}
