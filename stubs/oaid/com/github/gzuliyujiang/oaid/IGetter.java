/* Stand-in for com.github.gzuliyujiang.oaid.IGetter: the OAID result callback. */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
