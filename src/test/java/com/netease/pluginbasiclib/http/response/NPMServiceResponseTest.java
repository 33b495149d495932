/*
 * Checks NPMServiceResponse's success rule and how a network error overrides a stored result code,
 * using plain JUnit with no Android runtime.
 */
package com.netease.pluginbasiclib.http.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lede.ldhttprequest.LDHttpError;

import org.junit.Test;

public class NPMServiceResponseTest {

    /**
     * Builds a response with the given retCode and a description that names the code.
     */
    private static NPMServiceResponse withCode(int code) {
        NPMServiceResponse response = new NPMServiceResponse();
        response.setRetCode(code);
        response.setRetDesc("desc " + code);
        return response;
    }

    @Test
    public void successIsTheTwoHundredRange() {
        // Boundaries: 199 and 300 fail, 200 through 299 succeed, and 436 is a failure as well.
        assertFalse(withCode(199).isSuccess());
        assertTrue(withCode(200).isSuccess());
        assertTrue(withCode(299).isSuccess());
        assertFalse(withCode(300).isSuccess());
        assertFalse(withCode(436).isSuccess());
    }

    @Test
    public void aNetworkErrorFailsWithCodeMinus100AndItsMessage() {
        NPMServiceResponse response = withCode(200);
        // A network error set after a 200 replaces the code with -100 and the description with the
        // error's message.
        response.setNetworkError(new LDHttpError("timeout"));
        assertFalse(response.isSuccess());
        assertEquals(-100, response.getRetCode());
        assertEquals("timeout", response.getRetDesc());
    }
}
