/*
 * Registers a listener through one method and passes each changed ProductInformationCode through
 * the other.
 */
package com.valsarix.services;

import com.valsarix.toolcalss.ProductInformationCode;

public interface OnChangeValueListener {
    void setOnChangeValue(OnChangeValueListener onValueChagneListener);

    void OnChangeValue(ProductInformationCode code);
}
