// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.sys;

public interface DataRefWithFunctionalKey {
    String getFunctionalKeyAsString();
}
