/*
 * A process-wide registry that maps each class to one service object; registering the same type
 * again replaces the earlier entry.
 */
package com.s.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one service registered for each type.
 */
public final class ServiceLocator
{
	private static final ServiceLocator instance = new ServiceLocator();
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public static ServiceLocator getInstance()
	{
		return instance;
	}

	public synchronized <T> void register(Class<T> type, T service)
	{
		services.put(type, service);
	}

	public synchronized <T> T get(Class<T> type)
	{
		// Gives null when nothing is registered for the type; cast checks the stored object's
		// type.
		return type.cast(services.get(type));
	}
}
