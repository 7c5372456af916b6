package com.dorlebex.market.hosts;

import dorlebex.library.code.host_urls.AbstractHostContainer;

public class HostUrlContainer extends AbstractHostContainer {
	
	/**
	 * Base endpoint for the market's secured REST calls; the host container takes it as the main
	 * host.
	 */
	public static final String MAIN_HOST_URL = "https://market-host.example/parents/RestMobileSecured.php";
}
