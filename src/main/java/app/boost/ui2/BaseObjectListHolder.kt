package app.boost.ui2

import app.net2.ApiRequest

/**
 * Protected constructor; passes 0 and null for every ApiRequest argument.
 */
class BaseObjectListHolder protected constructor() :
    ApiRequest<Any?>(0, null, null, null, null)
