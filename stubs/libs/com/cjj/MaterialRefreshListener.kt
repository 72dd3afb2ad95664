// Stand-in for MaterialRefreshLayout's listener (com.cjj.materialrefeshlayout, not served by any
// registry here), written from the app's callers, which subclass it and override both callbacks.
package com.cjj

abstract class MaterialRefreshListener {
    /** The user pulled the layout down far enough; call [MaterialRefreshLayout.finishRefresh] when done. */
    abstract fun onRefresh(materialRefreshLayout: MaterialRefreshLayout)

    /** Load-more at the bottom; no caller turns load-more on, so this stand-in never calls it. */
    open fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout) {}
}
