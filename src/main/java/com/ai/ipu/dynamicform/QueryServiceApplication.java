/*
 * Boots the Spring application from this package, so Spring scans its subpackages for the MyBatis
 * mappers and services.
 */
package com.ai.ipu.dynamicform;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class QueryServiceApplication {

	public static void main(String[] args) {
		SpringApplication.run(QueryServiceApplication.class, args);
	}
}
