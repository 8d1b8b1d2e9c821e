/*
 * A CreationExtras that copies the entries of another instance and starts empty by default.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras : CreationExtras {
	constructor() : this(CreationExtras.Empty)

	constructor(initialExtras: CreationExtras) {
		this.extras.putAll(initialExtras.extras)
	}
}
