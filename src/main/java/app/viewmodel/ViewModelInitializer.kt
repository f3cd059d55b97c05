package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 初始化信息
 * @property viewModelClass [Class<T>] VM类型
 * @property initializer 生成VM的Lambda表达式，可以在这里通过[CreationExtras]获取实参
 */
@Suppress("unused")
internal class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: (extras: CreationExtras) -> T,
)
