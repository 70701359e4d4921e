package databinding

/** The content screen's binding is one class, FragmentChooseMusicBinding (fragment_choose_music). */
typealias ContentChooseBinding = FragmentChooseMusicBinding
