/*
 * Exception with an optional integer code, set only by its constructor.
 */
package app.api

class ApiException : Exception {
	var code: Int? = null
		private set

	constructor(message: String) : super(message)
	constructor(message: String, code: Int) : super(message) {
		this.code = code
	}
}
