/*
 * Spring AOP advice that writes a debug line to the general logger category when an advised method
 * starts, when it returns (with the return value appended) and when it throws (with the exception
 * message). It keeps no state, so one instance can advise any number of targets.
 */
package com.welvevia.aop;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.BeforeAdvice;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.aop.ThrowsAdvice;

public class LoggingInterceptor implements MethodBeforeAdvice, AfterReturningAdvice, ThrowsAdvice, BeforeAdvice{



    public void before(Method m, Object[] args, Object target) throws Throwable {
        WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("Beginning method: " + m.getName());
    }

    public void afterReturning(Object returnValue, Method m, Object[] args, Object target) throws Throwable {
        WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("Ending method: " + m.getName() + " Object --> " + returnValue);
    }

    /**
     * Spring finds this handler by its name and four-argument signature; it only logs, and the
     * exception still propagates to the caller.
     */
    public void afterThrowing(Method m, Object[] args, Object t, Throwable ex) {
        WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("Exception in method: " + m.getName() + " Exception is: " + ex.getMessage());
    }

}
