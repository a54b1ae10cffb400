package com.ixvinix.pt;

/**
 * LTE Billing
 * 
 * 此類別管理和 WaterSphere 的串接信息
 *
 */
public class LTEBillingConstant {

	/**
	 * Compile-time constants are inlined into the classes that read them, so changing one needs
	 * those classes rebuilt.
	 */
	public static final boolean USE_URS_UCS_INFO = true;
	public static final boolean USE_LTE_WATER_SPHERE = true;
}
