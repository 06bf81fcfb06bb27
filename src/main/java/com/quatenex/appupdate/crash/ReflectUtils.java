package com.quatenex.appupdate.crash;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
class ReflectUtils
{

	/**
	 * Description 获取对向的成员方法.
	 * 
	 * @param className
	 *            指定方法对应的类名
	 * @param funcName
	 *            指定成员方法的名称
	 * @param parameterTypes
	 *            指定成员方法对应的方法参数的类型数组
	 * @return 对应的方法
	 */
	static Method getMethod(String className, String funcName,
			Class... parameterTypes)
	{

		Method method = null;

		try
		{
			Class targetClass = Class.forName(className);

			// getDeclaredMethod finds only methods declared on this class itself, not inherited
			// ones; a missing class or method yields null, so callers must check before invoking.
			method = targetClass.getDeclaredMethod(funcName, parameterTypes);

		} catch (ClassNotFoundException e)
		{
		} catch (SecurityException e)
		{
		} catch (NoSuchMethodException e)
		{
		}

		return method;
	}
	
	/**
	 * Description 执行方法.
	 * @param target 指定类的一个实例
	 * @param method 指定的member函数
	 * @param parameters 函数参数
	 * @return 函数执行返回结果
	 */
	static Object invoke(Object target, Method method, Object... parameters)
	{
		Object ret = null;
		
		try
		{
			// A null target works only for static methods; any exception thrown by the invoked
			// method is swallowed and null is returned, so null cannot be told apart from a failed
			// call.
			ret = method.invoke(target, parameters);
		} catch (IllegalArgumentException e)
		{
		} catch (IllegalAccessException e)
		{
		} catch (InvocationTargetException e)
		{
		}
		
		return ret;
	}
}
