/* The main screen's view model; it only reports behaviour (BaseViewModel.behaviorAdd). */
package com.garnolio.fj.viewmodel

class MainViewModel : BaseViewModel()
